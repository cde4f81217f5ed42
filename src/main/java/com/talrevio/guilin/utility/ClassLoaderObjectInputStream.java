/*
 * An object stream that resolves each serialized class name through a given class loader.
 */
package com.talrevio.guilin.utility;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

class ClassLoaderObjectInputStream extends ObjectInputStream {
	private final ClassLoader loader;

	ClassLoaderObjectInputStream(InputStream inputStream,
			ClassLoader classLoader) throws IOException {
		super(inputStream);
		loader = classLoader;
	}

	public Class resolveClass(ObjectStreamClass streamClass)
			throws IOException, ClassNotFoundException {
		// Passing false loads the class without running its static initializers yet.
		Class resolvedClass = Class.forName(streamClass.getName(), false, loader);
		if (resolvedClass == null)
			resolvedClass = super.resolveClass(streamClass);
		return resolvedClass;
	}
}
