/*
 * Holds one process-wide Dagger graph. The first init creates the graph, and each later init
 * extends it with plus(), keeping earlier bindings. Static injection runs after every init, and
 * inject() requires that init has run at least once.
 */
package com.lanvalix.roam;

import dagger.ObjectGraph;

public final class Injector {
	public static ObjectGraph graph = null;
		
	public static void init(Object module) {
		if (graph == null) {
			// ObjectGraph.create builds the graph from the module, including anything listed in
			// that module's includes.
			graph = ObjectGraph.create(module);
		} else {
			graph = graph.plus(module);
		}
		graph.injectStatics();
	}
	
	public static void initWith(Object module, Object target) {
		init(module);
		// Injection uses the graph that init has just updated, so the new module's bindings are
		// available to the target.
		inject(target);
	}
	
	public static final void inject(Object target) {
		graph.inject(target);
	}
}
