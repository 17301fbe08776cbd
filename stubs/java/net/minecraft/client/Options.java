// Stand-in (see README).
package net.minecraft.client;

public class Options {
    public boolean hideGui;
}
