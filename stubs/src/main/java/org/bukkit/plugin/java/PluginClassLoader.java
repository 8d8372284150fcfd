// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;

final class PluginClassLoader extends URLClassLoader {
	static {
		ClassLoader.registerAsParallelCapable();
	}

	PluginClassLoader(URL source, ClassLoader parent) { super(new URL[] {source}, parent); }

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			Class<?> c = findLoadedClass(name);
			if (c == null && !name.startsWith("java.")) {
				try {
					c = findClass(name);
				} catch (ClassNotFoundException e) { c = null; }
			}
			if (c == null) {
				return super.loadClass(name, resolve);
			}
			if (resolve) {
				resolveClass(c);
			}
			return c;
		}
	}

	@Override
	public URL getResource(String name) {
		URL url = findResource(name);
		return url != null ? url : super.getResource(name);
	}

	@Override
	public Enumeration<URL> getResources(String name) throws IOException { return findResources(name); }
}
