/*
 * Creates a Clojure namespace at class-load time and binds its deserialize and serialize
 * functions. Java runs the two static blocks in order. __init0 first fills the shared static
 * fields with vars, the namespace symbol and metadata maps. The second block then runs load()
 * inside pushed thread bindings. load() switches into the namespace, runs its loading function and
 * transaction step, and root-binds each var to a new function object.
 */
package quareno.slava;

import clojure.lang.AFn;
import clojure.lang.AReference;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.Namespace;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.concurrent.Callable;

public class core__init {
    /**
     * Each field is set once by __init0 and only read by load(). RT.var interns each Var, so a
     * later lookup by the same name returns the same object.
     */
    public static Var inNsVar;
    public static AFn nsSymbol;
    public static AFn nsMeta;
    public static AFn clojureCoreSymbol;
    public static Var deserializeVar;
    public static AFn deserializeMeta;
    public static Var serializeVar;
    public static AFn serializeMeta;
    
    static {
        // This must precede the second static block, because load() dereferences these fields.
        __init0();
    }
    
    public static void load() {
        ((IFn)inNsVar.getRawRoot()).invoke(nsSymbol);
        ((AReference)Namespace.find((Symbol)nsSymbol)).resetMeta((IPersistentMap)nsMeta);
        new core$loading__6738__auto____140().invoke();
        // Symbol equality ignores metadata. This namespace symbol differs from clojure.core, so
        // the transaction always runs here.
        if (!((Symbol)nsSymbol).equals(clojureCoreSymbol)) {
            try {
            LockingTransaction.runInTransaction((Callable)new core$fn__258());
            } catch (Exception e) {
                // sneakyThrow rethrows the checked exception from runInTransaction unwrapped and
                // without declaring it.
                throw clojure.lang.Util.sneakyThrow(e);
            }
        }
        Var sharedDeserializeVar = deserializeVar;
        // Metadata goes on before bindRoot, so arglists and source position are present by the
        // time the function becomes reachable.
        sharedDeserializeVar.setMeta((IPersistentMap)deserializeMeta);
        sharedDeserializeVar.bindRoot(new core$deserialize());
        Var sharedSerializeVar = serializeVar;
        sharedSerializeVar.setMeta((IPersistentMap)serializeMeta);
        sharedSerializeVar.bindRoot(new core$serialize());
    }
    
    static {
        // This pushes thread bindings for the current namespace and loader, so the in-ns call
        // changes only this thread. The finally block pops them even when load() throws.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("quareno.slava.core__init").getClassLoader());
        try {
            load();
        }
        finally {
            Var.popThreadBindings();
        }
    }
    
    // Builds the vars, symbols and metadata maps used by load().
    public static void __init0() {
        inNsVar = (Var)RT.var("clojure.core", "in-ns");
        nsSymbol = ((AFn)((IObj)Symbol.intern(null, "piotr-yuxuan.slava.core")).withMeta(RT.map(new Object[] { RT.keyword(null, "doc"), "FIXME add cljdoc" })));
        nsMeta = ((AFn)((IPersistentMap)RT.map(new Object[] { RT.keyword(null, "doc"), "FIXME add cljdoc" })));
        clojureCoreSymbol = Symbol.intern(null, "clojure.core");
        deserializeVar = (Var)RT.var("piotr-yuxuan.slava.core", "deserialize");
        deserializeMeta = ((AFn)((IPersistentMap)RT.map(new Object[] { RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(((IObj)Tuple.create(Symbol.intern(null, "config"), (((IObj)Symbol.intern(null, "reader-schema")).withMeta(RT.map(new Object[] { RT.keyword(null, "tag"), Symbol.intern(null, "Schema") }))), (((IObj)Symbol.intern(null, "data")).withMeta(RT.map(new Object[] { RT.keyword(null, "tag"), Symbol.intern(null, "GenericContainer") }))))).withMeta(RT.map(new Object[] { RT.keyword(null, "tag"), Symbol.intern(null, "java.util.Map") })))), RT.keyword(null, "doc"), "FIXME add cljdoc", RT.keyword(null, "line"), 9, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quareno/slava/core.clj" })));
        serializeVar = (Var)RT.var("piotr-yuxuan.slava.core", "serialize");
        serializeMeta = ((AFn)((IPersistentMap)RT.map(new Object[] { RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(((IObj)Tuple.create(Symbol.intern(null, "config"), (((IObj)Symbol.intern(null, "writer-schema")).withMeta(RT.map(new Object[] { RT.keyword(null, "tag"), Symbol.intern(null, "Schema") }))), (((IObj)Symbol.intern(null, "m")).withMeta(RT.map(new Object[] { RT.keyword(null, "tag"), Symbol.intern(null, "Map") }))))).withMeta(RT.map(new Object[] { RT.keyword(null, "tag"), Symbol.intern(null, "java.util.Map") })))), RT.keyword(null, "doc"), "FIXME add cljdoc", RT.keyword(null, "line"), 14, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quareno/slava/core.clj" })));
    }
}
