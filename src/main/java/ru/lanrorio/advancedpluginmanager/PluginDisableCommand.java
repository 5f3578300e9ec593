package ru.lanrorio.advancedpluginmanager;

// The enable command's checks, then DisablePluginEvent and the disable.
public class PluginDisableCommand extends PluginEnableCommand {}
