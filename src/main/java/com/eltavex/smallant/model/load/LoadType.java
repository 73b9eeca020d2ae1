/*
 * Common base type with no members, used to say where a loading screen should lead next.
 */
package com.eltavex.smallant.model.load;

public abstract class LoadType {
}
