package dorvovo.mixin;

import java.lang.reflect.Method;
import java.util.stream.Stream;

import dorvovo.example.Host;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

/** Mixin handlers as Mixin merges them into their targets, for tests: no mixin is applied at run time here. */
public final class Woven {
    private Woven() {
    }

    /**
     * The handler made static with the target (its this) first, and defined in a loader of its own, beside the
     * classes it calls.
     */
    public static Method handler(Class<?> mixin, String handler, Class<?> target, Class<?>... parameters) throws Exception {
        String name = mixin.getName();
        ClassNode node = new ClassNode();
        new ClassReader(name).accept(node, ClassReader.SKIP_FRAMES);
        for (MethodNode m : node.methods) {
            if (!m.name.equals(handler)) continue;
            m.access |= Opcodes.ACC_STATIC;
            m.desc = "(" + Type.getDescriptor(target) + m.desc.substring(1);
            m.signature = null;
        }
        ClassWriter out = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
        node.accept(out);
        byte[] bytes = out.toByteArray();
        Class<?> merged = new ClassLoader(Host.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String n, boolean resolve) throws ClassNotFoundException {
                return n.equals(name) ? defineClass(n, bytes, 0, bytes.length) : super.loadClass(n, resolve);
            }
        }.loadClass(name);
        Method m = merged.getDeclaredMethod(handler, Stream.concat(Stream.of(target), Stream.of(parameters)).toArray(Class<?>[]::new));
        m.setAccessible(true);
        return m;
    }
}
