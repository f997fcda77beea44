// Stand-in for Gson's ReflectionHelper: b = constructor as "Class(ParamTypes)".
package k6;

import java.lang.reflect.Constructor;

public final class c_2 {
    public static String b(Constructor<?> c) {
        StringBuilder sb = new StringBuilder(c.getDeclaringClass().getName()).append('(');
        Class<?>[] p = c.getParameterTypes();
        for (int i = 0; i < p.length; i++) {
            sb.append(i > 0 ? ", " : "").append(p[i].getSimpleName());
        }
        return sb.append(')').toString();
    }
}
