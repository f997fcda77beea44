/*
 * Empty options object passed in when a DRM session is created.
 */
package core;

public class SessionOptions {
}
