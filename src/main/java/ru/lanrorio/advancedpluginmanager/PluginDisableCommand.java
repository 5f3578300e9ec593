package ru.lanrorio.advancedpluginmanager;

// Works as the enable command does, but disables.
public class PluginDisableCommand extends PluginEnableCommand {}
