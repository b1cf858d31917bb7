// Stand-in for the B4A runtime's JavaObject library: creates Java objects by reflection.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.lang.reflect.Constructor;

public class JavaObject extends AbsObjectWrapper<Object> {
	// Creates the class with the first public constructor whose parameters take the arguments.
	public void InitializeNewInstance(String className, Object[] args) throws Exception {
		for (Constructor<?> c : Class.forName(className).getConstructors()) {
			Class<?>[] types = c.getParameterTypes();
			boolean fits = types.length == args.length;
			for (int i = 0; fits && i < types.length; i++)
				fits = args[i] == null || types[i].isInstance(args[i]);
			if (fits) {
				setObject(c.newInstance(args));
				return;
			}
		}
		throw new NoSuchMethodException(className + ": no constructor for these arguments");
	}
}
