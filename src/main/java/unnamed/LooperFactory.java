/*
 * Factory for ProfileLooperHolder. On each get it pulls a Looper, a HandlerScope and a
 * ProfileRemovedDispatcher from three providers and passes them, in that order, to the holder's
 * constructor.
 */
package unnamed;

import android.os.Looper;

public final class LooperFactory implements Factory<ProfileLooperHolder>{
    public final Provider2<Looper> looperProvider;
    public final Provider2<HandlerScope> handlerProvider;
    public final Provider2<ProfileRemovedDispatcher> dispatcherProvider;

    public LooperFactory(Provider2<Looper> looper,  Provider2<HandlerScope> handler,  Provider2<ProfileRemovedDispatcher> dispatcher){
        this.looperProvider=looper;
        this.handlerProvider=handler;
        this.dispatcherProvider=dispatcher;
    }

    public static LooperFactory create(Provider2<Looper> looper, Provider2<HandlerScope> handler, Provider2<ProfileRemovedDispatcher> dispatcher){
        return new LooperFactory(looper, handler, dispatcher);

    }

    /**
     * Shared construction path. get resolves the providers and then calls this, so a change to the
     * holder's constructor needs updating only here and in get's argument list.
     */
    public static ProfileLooperHolder  newInstance(Looper looper, HandlerScope handler, ProfileRemovedDispatcher dispatcher){
        return new ProfileLooperHolder(looper, handler, dispatcher);
    }

    @Override
    public ProfileLooperHolder get (){
        return newInstance((Looper) this.looperProvider.get(), (HandlerScope) this.handlerProvider.get(), (ProfileRemovedDispatcher) this.dispatcherProvider.get());
    }
}
