// Stand-in for Fabric Loader's EnvType: not Fabric, see README.
package net.fabricmc.api;

public enum EnvType { CLIENT }
