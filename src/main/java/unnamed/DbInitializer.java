/*
 * Obtains DbUtils through getInstance and sets its enabled flag to true during construction.
 */
package unnamed;

import android.content.Context;

import com.quabelor.util.DbUtils;

public final class DbInitializer
{
	private DbUtils dbUtils;
	
	public DbInitializer(Context context)
	{
		dbUtils = DbUtils.getInstance(context);
		dbUtils.enabled = true;
	}
}
