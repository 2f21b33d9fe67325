/*
 * A string list whose elements may be stored as String, lqg or byte[], and which turns them into
 * String when read. get decodes an element and writes the String back in its place when lqg.n() or
 * q4h.d() is true for it, so later reads skip decoding. a() and b() still give access to the
 * stored elements. Mutators call d() before changing the backing list and then increase modCount.
 * The shared EMPTY instance is built with super(false) over Collections.emptyList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LazyDecodingStringList extends xmg
    implements RandomAccess, kxg
{

    /**
     * One shared instance, created in the static block. EMPTY_DEPRECATED refers to the same
     * object.
     */
    public static final LazyDecodingStringList EMPTY;
    @Deprecated
    public static final kxg EMPTY_DEPRECATED;
    /**
     * Holds a mix of String, lqg and byte[] elements. get replaces entries with Strings as it
     * decodes them.
     */
    public final List list;

    public LazyDecodingStringList()
    {
        // The default capacity is 10.
        this(10);
    }

    public LazyDecodingStringList(int i)
    {
        this(((ArrayList) (new ArrayList<>(i))));
    }

    public LazyDecodingStringList(ArrayList arraylist)
    {
        super(true);
        list = arraylist;
    }

    /**
     * Used only to build EMPTY. Collections.emptyList itself throws UnsupportedOperationException
     * on any add.
     */
    public LazyDecodingStringList(boolean flag)
    {
        super(false);
        list = Collections.emptyList();
    }

    /**
     * Converts without caching, so remove and set can return a String. Any element that is neither
     * String nor lqg is cast to byte[], and other types throw ClassCastException.
     */
    public static String asString(Object obj)
    {
        if(obj instanceof String)
            return (String)obj;
        if(obj instanceof lqg)
            return ((lqg)obj).s(lwg.b);
        else
            return lwg.d((byte[])obj);
    }

    @Override
    public final void K1(lqg byteString)
    {
        // The lqg is stored as is. It is decoded only when get reaches it.
        d();
        list.add(byteString);
        modCount++;
    }

    @Override
    public final List a()
    {
        // A read-only view of the stored elements, not a copy. Later changes to the list show
        // through it.
        return Collections.unmodifiableList(list);
    }

    @Override
    public final void add(int i, Object obj)
    {
        // The cast runs before d() and before the list changes, so a non-String argument throws
        // ClassCastException and leaves the list untouched.
        String s = (String)obj;
        d();
        list.add(i, ((Object) (s)));
        modCount++;
    }

    @Override
    public final boolean addAll(int i, Collection collection)
    {
        d();
        // For another kxg source, its stored elements from a() are copied, so byte forms move
        // across without being decoded.
        if(collection instanceof kxg)
            collection = ((kxg)collection).a();
        boolean flag = list.addAll(i, collection);
        modCount++;
        return flag;
    }

    @Override
    public final boolean addAll(Collection collection)
    {
        // Appends at the end by inserting at index size().
        return addAll(size(), collection);
    }

    @Override
    public final Object b(int i)
    {
        // Returns the stored element as is, possibly lqg or byte[], without decoding it.
        return list.get(i);
    }

    @Override
    public final kxg c()
    {
        // A mutable list is wrapped in a new w3h; an immutable one returns itself.
        if(isMutable())
            return new w3h(this);
        else
            return this;
    }

    @Override
    public final void clear()
    {
        d();
        list.clear();
        modCount++;
    }

    // Decodes the stored element and caches the string when the bytes are valid UTF-8.
    @Override
    public final String get(int i)
    {
        Object obj = list.get(i);
        if(obj instanceof String)
            return (String)obj;
        if(obj instanceof lqg)
        {
            lqg byteString = (lqg)obj;
            String s = byteString.s(lwg.b);
            // The decoded String replaces the lqg only when n() is true. Otherwise the element is
            // decoded again on every get.
            if(byteString.n())
                list.set(i, ((Object) (s)));
            return s;
        }
        byte bytes[] = (byte[])obj;
        String s = lwg.d(bytes);
        // The same write-back rule applies to byte arrays, decided by q4h.d.
        if(q4h.d(bytes))
            list.set(i, s);
        return s;
    }

    @Override
    public final FreezableList mutableCopyWithCapacity(int i)
    {
        // The capacity must be at least the current size. For example, size 5 with i = 3 throws
        // IllegalArgumentException.
        if(i < size())
            throw new IllegalArgumentException();
        ArrayList arraylist = new ArrayList(i);
        arraylist.addAll(list);
        // The copy holds the same element objects, whether decoded or not, and is mutable because
        // this constructor calls super(true).
        return new LazyDecodingStringList(arraylist);
    }

    @Override
    public final Object remove(int i)
    {
        d();
        Object obj = list.remove(i);
        modCount++;
        // The removed element is returned as a String, decoded if it was stored as bytes.
        return asString(obj);
    }

    @Override
    public final Object set(int i, Object obj)
    {
        // The cast rejects non-String values with ClassCastException before d() runs.
        obj = (String)obj;
        d();
        // Returns the replaced element, converted to String.
        return asString(list.set(i, obj));
    }

    @Override
    public final int size()
    {
        return list.size();
    }

    static 
    {
        LazyDecodingStringList emptyList = new LazyDecodingStringList(false);
        EMPTY = emptyList;
        EMPTY_DEPRECATED = emptyList;
    }
}
