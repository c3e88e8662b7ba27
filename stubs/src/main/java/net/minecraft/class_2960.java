// Stand-in for Minecraft 1.21.11 net.minecraft.class_2960 (Identifier), written for running the mod here.
package net.minecraft;

public final class class_2960 implements Comparable<class_2960> {
    private final String namespace, path;

    private class_2960(String namespace, String path) {
        check(namespace, "[a-z0-9_.-]*", "namespace", namespace + ":" + path);
        check(path, "[a-z0-9_./-]*", "path", namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }

    private static void check(String part, String allowed, String what, String whole) {
        if (!part.matches(allowed))
            throw new IllegalArgumentException("Bad character in the " + what + " of id " + whole);
    }

    /** "ns:path", or "path" in the minecraft namespace. */
    public static class_2960 method_60654(String id) {
        int i = id.indexOf(':');
        return i < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, i), id.substring(i + 1));
    }

    public static class_2960 method_60655(String namespace, String path) { return new class_2960(namespace, path); }

    public String method_12832() { return path; }
    public String method_12836() { return namespace; }

    @Override public String toString() { return namespace + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof class_2960 i && i.namespace.equals(namespace) && i.path.equals(path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public int compareTo(class_2960 o) { return toString().compareTo(o.toString()); }
}
