/*
 * Stand-in for a piece of the Play billing client's internals that the first commit's c.b.a.a
 * classes name. Not the library: only the members they use, so that they compile. The app's
 * billing goes through com.android.billingclient.api; nothing in the app calls these.
 */
package c.b.a.a;

/** Builder of the purchase parameters in a. */
public final class a$a {
}
