/*
 * A plain Activity subclass with no overrides, the type DataRequestHandler takes as its context.
 */
package host

import android.app.Activity

class HostActivity : Activity()
