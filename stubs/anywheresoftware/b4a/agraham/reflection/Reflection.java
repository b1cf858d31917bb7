// Stand-in for the B4A runtime's Reflection library: methods and fields by java.lang.reflect.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Field;

public class Reflection {
	public Object Target;

	public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
		Class<?>[] classes = new Class<?>[types == null ? 0 : types.length];
		for (int i = 0; i < classes.length; i++)
			classes[i] = Class.forName(types[i]);
		return Class.forName(className).getMethod(method, classes).invoke(null, args);
	}

	public void SetField2(String field, Object value) throws Exception {
		Field f = Target.getClass().getDeclaredField(field);
		f.setAccessible(true);
		f.set(Target, value);
	}
}
