/*
 * Loads a Clojure namespace into the runtime: the static initializer first resolves vars, symbols
 * and metadata maps into static fields, then switches into the target namespace and binds or
 * extends its vars. The decode var is used as a multimethod and gets one implementation for each
 * Avro Schema.Type, while schema-properties, utf8? and encode receive root functions plus metadata
 * giving arglists and source position. Because load reads the fields that __init0 fills, __init0
 * must run first, and the static block keeps that order.
 */
package quareno.dove;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.MultiFn;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.apache.avro.Schema;

public class dove__init {
    /**
     * Shared static state: __init0 writes these fields and load reads them, so each one is null
     * until __init0 has run.
     */
    public static Var IN_NS_VAR;
    public static AFn TARGET_NS;
    public static AFn CLOJURE_CORE_NS;
    public static Var SCHEMA_PROPERTIES_VAR;
    public static AFn SCHEMA_PROPERTIES_META;
    public static Var DECODE_VAR;
    public static Var UTF8_VAR;
    public static AFn UTF8_META;
    public static Var ENCODE_VAR;
    public static AFn ENCODE_META;

    // Loads the namespace with this class's loader bound as the current one.
    static {
        __init0();
        // Pushes thread bindings for the current namespace and loader so that code run during load
        // resolves classes through this class's loader; the pop in the finally block must match
        // this push.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("quareno.dove.dove__init").getClassLoader());
        try {
            load();
        } finally {
            // Runs even when load throws, so the thread's binding stack stays balanced for
            // whatever loads next.
            Var.popThreadBindings();
        }
    }

    public static void load() {
        ((IFn) dove__init.IN_NS_VAR.getRawRoot()).invoke(dove__init.TARGET_NS);
        new dove$loading__6738__auto____138().invoke();
        // The transaction is skipped only when the target namespace symbol equals clojure.core;
        // with the two symbols set in __init0 they differ, so the transaction runs.
        if (!dove__init.TARGET_NS.equals(dove__init.CLOJURE_CORE_NS)) {
            try {
            LockingTransaction.runInTransaction((Callable) new dove$fn__3789());
            } catch (Exception e) {
                // Callable.call declares checked exceptions; sneakyThrow rethrows the same
                // exception object without wrapping it, so callers see its original type.
                throw clojure.lang.Util.sneakyThrow(e);
            }
        }
        new dove$fn__3791().invoke();
        // Metadata goes on before bindRoot, so the var already has its arglists and position when
        // its function becomes visible.
        dove__init.SCHEMA_PROPERTIES_VAR.setMeta((IPersistentMap) dove__init.SCHEMA_PROPERTIES_META);
        dove__init.SCHEMA_PROPERTIES_VAR.bindRoot(new dove$schema_properties());
        // Registers the decode multimethod implementations per Avro schema type.
        ((MultiFn) dove__init.DECODE_VAR.getRawRoot()).addMethod(Schema.Type.RECORD, (IFn) new dove$fn__3809());
        ((MultiFn) dove__init.DECODE_VAR.getRawRoot()).addMethod(Schema.Type.ENUM, (IFn) new dove$fn__3815());
        ((MultiFn) dove__init.DECODE_VAR.getRawRoot()).addMethod(Schema.Type.ARRAY, (IFn) new dove$fn__3817());
        ((MultiFn) dove__init.DECODE_VAR.getRawRoot()).addMethod(Schema.Type.MAP, (IFn) new dove$fn__3819());
        ((MultiFn) dove__init.DECODE_VAR.getRawRoot()).addMethod(Schema.Type.UNION, (IFn) new dove$fn__3821());
        ((MultiFn) dove__init.DECODE_VAR.getRawRoot()).addMethod(Schema.Type.FIXED, (IFn) new dove$fn__3824());
        dove__init.UTF8_VAR.setMeta((IPersistentMap) dove__init.UTF8_META);
        dove__init.UTF8_VAR.bindRoot(new dove$utf8_QMARK_());
        ((MultiFn) dove__init.DECODE_VAR.getRawRoot()).addMethod(Schema.Type.STRING, (IFn) new dove$fn__3831());
        ((MultiFn) dove__init.DECODE_VAR.getRawRoot()).addMethod(Schema.Type.BYTES, (IFn) new dove$fn__3833());
        ((MultiFn) dove__init.DECODE_VAR.getRawRoot()).addMethod(Schema.Type.INT, (IFn) new dove$fn__3835());
        ((MultiFn) dove__init.DECODE_VAR.getRawRoot()).addMethod(Schema.Type.LONG, (IFn) new dove$fn__3838());
        ((MultiFn) dove__init.DECODE_VAR.getRawRoot()).addMethod(Schema.Type.FLOAT, (IFn) new dove$fn__3842());
        ((MultiFn) dove__init.DECODE_VAR.getRawRoot()).addMethod(Schema.Type.DOUBLE, (IFn) new dove$fn__3844());
        ((MultiFn) dove__init.DECODE_VAR.getRawRoot()).addMethod(Schema.Type.BOOLEAN, (IFn) new dove$fn__3846());
        ((MultiFn) dove__init.DECODE_VAR.getRawRoot()).addMethod(Schema.Type.NULL, (IFn) new dove$fn__3848());
        // The tag in this metadata marks the return value as org.apache.avro.Schema, letting
        // Clojure callers invoke Schema methods on the result without reflection.
        dove__init.ENCODE_VAR.setMeta((IPersistentMap) dove__init.ENCODE_META);
        dove__init.ENCODE_VAR.bindRoot(new dove$encode());
    }

    public static void __init0() {
        // RT.var interns the var, creating it if the namespace has none, so later lookups return
        // this same Var object.
        dove__init.IN_NS_VAR = (Var) RT.var("clojure.core", "in-ns");
        dove__init.TARGET_NS = (AFn) Symbol.intern(null, "piotr-yuxuan.dove.dove");
        dove__init.CLOJURE_CORE_NS = (AFn) Symbol.intern(null, "clojure.core");
        dove__init.SCHEMA_PROPERTIES_VAR = (Var) RT.var("piotr-yuxuan.dove.dove", "schema-properties");
        // Built from alternating keys and values: a single arglist of config and avro-schema, with
        // the second argument tagged Schema, followed by line, column and file.
        dove__init.SCHEMA_PROPERTIES_META = (AFn) RT.map(new Object[]{
                RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "config"), (Object) ((IObj) Symbol.intern(null, "avro-schema")).withMeta((IPersistentMap) RT.map(new Object[]{RT.keyword(null, "tag"), Symbol.intern(null, "Schema")}))))), RT.keyword(null, "line"), 12, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quareno/dove/dove.clj"
        });
        // No metadata is set for decode here; load only adds methods to it, so its root must
        // already hold a MultiFn or the casts in load fail with ClassCastException.
        dove__init.DECODE_VAR = (Var) RT.var("piotr-yuxuan.dove.dove", "decode");
        dove__init.UTF8_VAR = (Var) RT.var("piotr-yuxuan.dove.dove", "utf8?");
        // A single one-parameter arglist, data, plus the source position.
        dove__init.UTF8_META = (AFn) RT.map(new Object[]{
                RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "data")))), RT.keyword(null, "line"), 75, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "quareno/dove/dove.clj"
        });
        dove__init.ENCODE_VAR = (Var) RT.var("piotr-yuxuan.dove.dove", "encode");
        dove__init.ENCODE_META = (AFn) RT.map(new Object[]{
                RT.keyword(null, "tag"), RT.classForName("org.apache.avro.Schema"), RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "malli-schema")))), RT.keyword(null, "line"), 121, RT.keyword(null, "column"),
                1, RT.keyword(null, "file"), "quareno/dove/dove.clj"
        });
    }
}
