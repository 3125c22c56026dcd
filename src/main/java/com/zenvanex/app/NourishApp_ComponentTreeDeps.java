package com.zenvanex.app;

/**
 * This class is an empty marker with no members, so nothing in it runs or can be called.
 */
public final class NourishApp_ComponentTreeDeps {
}
