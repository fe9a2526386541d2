/*
 * Empty root module whose includes, declared in its adapter, gather the app's Dagger modules.
 */
package com.lanvalix.roam;

public class RootModule {

}
