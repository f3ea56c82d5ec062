// Stand-in for AutoSize's opt-out marker (me.jessyan.autosize.internal.CancelAdapt).
package me.jessyan.autosize.internal;

public interface CancelAdapt
{
}
