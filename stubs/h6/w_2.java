// Stand-in for Gson's UnsafeAllocator: a = the shared allocator; a(Class) makes an instance without a constructor.
package h6;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class w_2 {
    public static final w_2 a = new w_2();

    public Object a(Class<?> c) throws Exception {
        Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
        Field f = unsafeClass.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        Method allocate = unsafeClass.getMethod("allocateInstance", Class.class);
        return allocate.invoke(f.get(null), c);
    }
}
