// Stand-in for Fabric Loader: calls the entrypoints, runs the @Inject handlers where their targets call inject.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.injection.Inject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FabricLoader {
    private static final ClassLoader LOADER = FabricLoader.class.getClassLoader();
    private static final Map<String, List<Object[]>> HANDLERS = new HashMap<>();

    public static void load() throws Exception {
        JsonObject mod = read("fabric.mod.json");
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            JsonObject mixins = read(config.getAsString());
            // Only each config's client list is read; the common mixins list is skipped.
            for (JsonElement name : mixins.getAsJsonArray("client")) {
                addMixin(mixins.get("package").getAsString() + "." + name.getAsString());
            }
        }
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name.getAsString())).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name.getAsString())).onInitializeClient();
        }
    }

    public static void inject(Class<?> target, String method, Object... args) {
        for (Object[] handler : HANDLERS.getOrDefault(target.getName() + "." + method, List.of())) {
            try {
                ((Method) handler[1]).invoke(handler[0], args);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void addMixin(String name) throws Exception {
        ClassNode mixin = new ClassNode();
        try (InputStream in = LOADER.getResourceAsStream(name.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(mixin, 0);
        }
        String target = null;
        for (AnnotationNode annotation : mixin.invisibleAnnotations) {
            if (annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) {
                // Only the first target class named in @Mixin is used.
                target = ((List<Type>) annotation.values.get(annotation.values.indexOf("value") + 1)).get(0).getClassName();
            }
        }
        Object instance = create(name);
        for (Method method : instance.getClass().getDeclaredMethods()) {
            Inject inject = method.getAnnotation(Inject.class);
            if (inject != null) {
                method.setAccessible(true);
                for (String targetMethod : inject.method()) {
                    HANDLERS.computeIfAbsent(target + "." + targetMethod, key -> new ArrayList<>()).add(new Object[] {instance, method});
                }
            }
        }
    }

    private static Object create(String name) throws Exception {
        return Class.forName(name, true, LOADER).getDeclaredConstructor().newInstance();
    }

    private static JsonObject read(String resource) throws Exception {
        try (InputStream in = LOADER.getResourceAsStream(resource)) {
            return JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
        }
    }
}
