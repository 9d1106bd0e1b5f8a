/*
 * Compares and hashes collections of int arrays by content, pairing arrays in iteration order, so
 * order matters and array identity does not.
 */
package com.seldeno.sdk.ir;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public class IntArrayCollections {
	public static boolean sameContents(Collection<int[]> c1,
			Collection<int[]> c2) {
		if (c1 == c2) {
			return true;
		}
		if (c1 == null || c2 == null) {
			return false;
		}
		if (c1.size() != c2.size()) {
			return false;
		}

		Iterator<int[]> it1 = c1.iterator();
		Iterator<int[]> it2 = c2.iterator();
		while (it1.hasNext() && it2.hasNext()) {
			if (!Arrays.equals(it1.next(), it2.next())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Mixes each array's content hash in iteration order; an empty collection hashes to 1 and a
	 * null one throws.
	 */
	public static int hashContents(Collection<int[]> key) {
		int hash = 1;
		Iterator<int[]> it = key.iterator();
		while (it.hasNext()) {
			int[] item = it.next();
			hash = 31 * hash + Arrays.hashCode(item);
		}
		return hash;
	}
}
