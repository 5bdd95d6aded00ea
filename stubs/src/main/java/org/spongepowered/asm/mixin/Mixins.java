// Stand-in for Mixin's bootstrap: turns @Inject handlers of configured mixins into static hooks the game calls.
package org.spongepowered.asm.mixin;

import com.google.gson.*;
import java.io.*;
import java.lang.reflect.*;
import java.util.*;
import org.objectweb.asm.*;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.*;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import static org.objectweb.asm.Opcodes.*;

public final class Mixins {
    private static final List<Object[]> HANDLERS = new ArrayList<>();

    /**
     * Mixins are applied here at once; Mixin's addConfiguration only registers the config and
     * weaves when target classes load.
     */
    public static void addConfiguration(String resource) {
        ClassLoader cl = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass().getClassLoader();
        try (InputStream in = cl.getResourceAsStream(resource)) {
            JsonObject cfg = JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
            for (String side : List.of("mixins", "client", "server"))
                if (cfg.has(side))
                    for (JsonElement e : cfg.getAsJsonArray(side)) apply(cl, cfg.get("package").getAsString() + "." + e.getAsString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void apply(ClassLoader cl, String name) throws Exception {
        ClassNode cn = new ClassNode();
        try (InputStream in = cl.getResourceAsStream(name.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(cn, ClassReader.EXPAND_FRAMES);
        }
        List<Type> targets = (List<Type>) val(cn.invisibleAnnotations, "/Mixin;", "value");
        cn.invisibleAnnotations = null;
        List<Object[]> found = new ArrayList<>();
        for (MethodNode m : cn.methods) {
            m.access = m.access & ~(ACC_PRIVATE | ACC_PROTECTED) | ACC_PUBLIC;
            List<String> methods = (List<String>) val(m.invisibleAnnotations, "/Inject;", "method");
            if (methods == null) continue;
            m.access |= ACC_STATIC;
            // Handlers become public static methods whose added first parameter takes the target,
            // since nothing is woven into target classes as real Mixin does.
            m.desc = "(Ljava/lang/Object;" + m.desc.substring(1);
            for (AbstractInsnNode i : m.instructions)
                if (i instanceof FrameNode f)
                    for (List<Object> l : List.of(f.local, f.stack)) Collections.replaceAll(l, cn.name, "java/lang/Object");
            for (AnnotationNode at : (List<AnnotationNode>) val(m.invisibleAnnotations, "/Inject;", "at"))
                for (Type t : targets)
                    for (String s : methods)
                        found.add(new Object[]{Class.forName(t.getClassName(), false, cl), s.split("\\(")[0] + " " + at.values.get(1), m.name});
        }
        ClassWriter cw = new ClassWriter(0);
        cn.accept(cw);
        byte[] b = cw.toByteArray();
        Class<?> c = new ClassLoader(cl) {
            Class<?> define() {
                return defineClass(name, b, 0, b.length);
            }
        }.define();
        for (Object[] h : found)
            for (Method m : c.getDeclaredMethods())
                if (m.getName().equals(h[2])) HANDLERS.add(new Object[]{h[0], h[1], m});
    }

    private static Object val(List<AnnotationNode> as, String desc, String key) {
        if (as != null)
            for (AnnotationNode a : as)
                if (a.desc.endsWith(desc)) return a.values.get(a.values.indexOf(key) + 1);
        return null;
    }

    public static void callInjectors(Object target, String method, String at, CallbackInfo ci, Object... args) {
        Object[] a = new Object[args.length + 2];
        a[0] = target;
        System.arraycopy(args, 0, a, 1, args.length);
        a[a.length - 1] = ci;
        for (Object[] h : HANDLERS)
            if (((Class<?>) h[0]).isInstance(target) && h[1].equals(method + " " + at)) {
                try {
                    ((Method) h[2]).invoke(null, a);
                } catch (ReflectiveOperationException e) {
                    Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
                    if (t instanceof Error err) throw err;
                    throw t instanceof RuntimeException r ? r : new RuntimeException(t);
                }
            }
    }
}
