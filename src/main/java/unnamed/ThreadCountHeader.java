/*
 * Toolbar header that shows how many threads there are. The constructor inflates the layout and
 * finds the title view. onStart collects the thread count flow from threadCountUseCase in the
 * brick's scope and passes each value to updateThreadCount, which writes either the plural count
 * or a plain label into the title.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadCountHeader extends BaseBrick {
   public final Activity activity;
   public final ThreadCountUseCase threadCountUseCase;
   public final View view;
   public final TextView statusView;

   public ThreadCountHeader(Activity activity, ThreadCountUseCase getThreadCountUseCase) {
      super();
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(getThreadCountUseCase, "getThreadCountUseCase");
      this.activity = activity;
      this.threadCountUseCase = getThreadCountUseCase;
      View inflated = inflate(activity, R.layout.msg_messaging_readlist_toolbar_content);
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(activity, R.layo\u2026readlist_toolbar_content)");
      this.view = inflated;
      this.statusView = (TextView) this.view.findViewById(R.id.readlist_toolbar_title);
   }

   /**
    * Static with an explicit header argument so the collector lambda can call it, and the Integer
    * must be non-null. A count of 3 shows the plural string for 3, formatted with 3. A count of
    * zero or below shows the plain threads label instead.
    */
   public static final void updateThreadCount(ThreadCountHeader header, Integer threadCount) {
      Intrinsics.checkNotNullParameter(header, "this$0");
      Intrinsics.checkNotNullExpressionValue(threadCount, "threadCount");
      if (threadCount.intValue() > 0) {
         String statusText = header.activity.getResources().getQuantityString(R.plurals.msg_messaging_thread_container_threads_count, threadCount.intValue(), threadCount);
         Intrinsics.checkNotNullExpressionValue(statusText, "activity.resources.getQu\u2026adCount\n                )");
         header.statusView.setText(statusText);
      } else {
         TextView statusView = header.statusView;
         Intrinsics.checkNotNullExpressionValue(statusView, "statusView");
         statusView.setText(R.string.msg_messaging_threads);
      }
   }

   @Override
   public View getView() {
      return this.view;
   }

   @Override
   public void onStart() {
      super.onStart();
      // Each onStart launches a new collection in the brick scope, so every emitted count updates
      // the title as it arrives.
      wu4 flow = UseCaseFlows.asFlow(this.threadCountUseCase);
      gj2 scope = this.getBrickScope();
      Intrinsics.checkNotNullExpressionValue(scope, "brickScope");
      FlowExtensionsKt.launchIn(flow, scope, threadCount -> updateThreadCount(this, threadCount));
   }
}
