/*
 * Reuses the enable executor, which turns into a disable command when it is an instance of this
 * class.
 */
package ru.lanrorio.advancedpluginmanager;

public class PluginDisableCommand extends PluginEnableCommand {}
