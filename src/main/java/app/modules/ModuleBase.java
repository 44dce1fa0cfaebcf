/*
 * Base for modules that ModuleLoader instantiates; init reports whether to keep it.
 */
package app.modules;

import android.content.Context;

public abstract class ModuleBase {

	public abstract boolean init(Context context);

}
