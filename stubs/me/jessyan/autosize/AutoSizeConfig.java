// Stand-in for AutoSize's configuration (me.jessyan.autosize.AutoSizeConfig): screen-density adaptation is
// not done, so layouts keep plain dp sizes; the switch is only kept.
package me.jessyan.autosize;

public class AutoSizeConfig
{
	private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

	private boolean customFragment;

	public static AutoSizeConfig getInstance()
	{
		return INSTANCE;
	}

	public AutoSizeConfig setCustomFragment(boolean customFragment)
	{
		this.customFragment = customFragment;
		return this;
	}
}
