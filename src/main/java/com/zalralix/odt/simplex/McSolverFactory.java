package com.zalralix.odt.simplex;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Creates solvers. All solvers share one cache of solved problems, keyed by the problem's content
 * when solve runs; the least recently used entry goes first.
 */
public final class McSolverFactory {

	private static int cacheSize = 0;

	private static final Map<String, double[]> CACHE = new LinkedHashMap<String, double[]>(16, 0.75f, true) {

		private static final long serialVersionUID = 1L;

		@Override
		protected boolean removeEldestEntry(final Map.Entry<String, double[]> eldest) {
			return size() > cacheSize;
		}

	};

	private McSolverFactory() {
		//No instances
	}

	/**
	 * A new solver holding an empty problem.
	 */
	public static MiSolver createSolver() {
		return new McSolver();
	}

	public static synchronized void setCacheSize(final int size) {
		cacheSize = size;
		final Iterator<String> eldestFirst = CACHE.keySet().iterator();
		while (CACHE.size() > cacheSize) {
			eldestFirst.next();
			eldestFirst.remove();
		}
	}

	static synchronized double[] getCachedValues(final String content) {
		return CACHE.get(content);
	}

	static synchronized void cacheValues(final String content, final double[] values) {
		CACHE.put(content, values);
	}

}
