package app.map.location;

import b.c.a.f.k.b.d;

/**
 * Has no members of its own; it only ties the interface d to this package.
 */
public class BaseLocationHolder implements d {
}
