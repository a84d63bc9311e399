/*
 * Computes a ruler's tab stops and child connections in one call.
 */
package com.zalralix.layout.internal.connections;

public interface MiConnectionStrategy {

	MiConnectionResult calculateConnections();

}
