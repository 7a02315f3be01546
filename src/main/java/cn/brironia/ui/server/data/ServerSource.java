/*
 * Declares an empty class with no fields or methods.
 */
package cn.brironia.ui.server.data;

public class ServerSource {
}
