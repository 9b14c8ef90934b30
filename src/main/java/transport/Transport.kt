/*
 * An empty ContextFactory and a BackendRegistry holding an Android Context with a factory.
 */
package transport

import android.content.Context

class ContextFactory

class BackendRegistry(val context: Context, val factory: ContextFactory)
