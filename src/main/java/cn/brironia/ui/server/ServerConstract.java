/*
 * Declares an empty public class with no fields or methods.
 */
package cn.brironia.ui.server;

public class ServerConstract {
}
