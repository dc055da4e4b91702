/*
 * Static list of three host names, built once at class load and shared by every caller.
 */
package app.main;

import java.util.List;

public abstract class AllowedHosts
{

    public static final List hosts = kotlin.collections.CollectionsKt.listOf(new String[]{"test.sampleapp.example", "sampleplus.example", "sampleapp.example"});
}
