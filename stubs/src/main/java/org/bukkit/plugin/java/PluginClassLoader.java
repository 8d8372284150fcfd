// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.List;

final class PluginClassLoader extends URLClassLoader {
	static {
		ClassLoader.registerAsParallelCapable();
	}

	private final List<PluginClassLoader> loaders;

	PluginClassLoader(URL source, ClassLoader parent, List<PluginClassLoader> loaders) {
		super(new URL[] {source}, parent);
		this.loaders = loaders;
		loaders.add(this);
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			Class<?> c = findLoadedClass(name);
			if (c == null && !name.startsWith("java.")) {
				c = own(name);
				// As on a real server, a class that this plug-in's jar lacks comes from another loaded plug-in.
				for (PluginClassLoader other : loaders) {
					if (c == null && other != this) {
						c = other.own(name);
					}
				}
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

	/** A class of this plug-in's own jar, or null. */
	private Class<?> own(String name) {
		synchronized (getClassLoadingLock(name)) {
			Class<?> c = findLoadedClass(name);
			try {
				return c != null ? c : findClass(name);
			} catch (ClassNotFoundException e) { return null; }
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
