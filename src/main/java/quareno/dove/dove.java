/*
 * Translates Avro Schema objects into malli-style Clojure forms (a decode multimethod with one
 * method class per schema shape) and back again (encode). The decode multimethod dispatches on the
 * Avro schema type and recurses through dove__init.DECODE_VAR for nested schemas. Named types also
 * carry a property map built by schema_properties. encode walks the malli form in the other
 * direction, calling itself directly for children. A form it does not recognise raises
 * IllegalArgumentException.
 */
package quareno.dove;

import clojure.lang.AFunction;
import clojure.lang.IPersistentMap;
import clojure.lang.IPersistentVector;
import clojure.lang.Keyword;
import clojure.lang.MultiFn;
import clojure.lang.Named;
import clojure.lang.PersistentArrayMap;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Ref;
import clojure.lang.Symbol;
import clojure.lang.Tuple;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import org.apache.avro.Schema;
import org.apache.avro.util.Utf8;

// The function classes of namespace piotr-yuxuan.dove.dove, as dove__init names them.

final class dove$loading__6738__auto____138 extends AFunction {
    public Object invoke() {
        // Refers the namespace named by dove__init.CLOJURE_CORE_NS into the current namespace, so
        // later forms can use its vars unqualified.
        return RT.var("clojure.core", "refer").invoke(dove__init.CLOJURE_CORE_NS);
    }
}

// Marks the namespace as loaded, so that require does not look for its source.
final class dove$fn__3789 extends AFunction {
    public Object invoke() {
        // Ref.commute only works inside a running dosync transaction, so the caller must run this
        // in one. conj adds the namespace symbol to the loaded-libs set.
        return ((Ref) RT.var("clojure.core", "*loaded-libs*").deref()).commute(RT.var("clojure.core", "conj"), RT.list(dove__init.TARGET_NS));
    }
}

// (defmulti decode (fn [config avro-schema] (.getType avro-schema)))
final class dove$fn__3791 extends AFunction {
    public Object invoke() {
        // Binds only when the root is not already a MultiFn, so a reload keeps the methods already
        // registered. Dispatch is on the Schema.Type, with :default as the fallback value and the
        // global hierarchy for isa? checks.
        if (!(dove__init.DECODE_VAR.getRawRoot() instanceof MultiFn)) {
            dove__init.DECODE_VAR.bindRoot(new MultiFn("decode", new AFunction() {
                public Object invoke(Object config, Object avroSchema) {
                    return ((Schema) avroSchema).getType();
                }
            }, RT.keyword(null, "default"), RT.var("clojure.core", "global-hierarchy")));
        }
        return null;
    }
}

final class dove$schema_properties extends AFunction {
    public Object invoke(Object config, Object avroSchema) {
        Schema s = (Schema) avroSchema;
        IPersistentMap m = PersistentArrayMap.EMPTY;
        // Only named Avro types have a name, namespace and doc; asking other types for a name
        // throws in Avro.
        if (EnumSet.of(Schema.Type.RECORD, Schema.Type.ENUM, Schema.Type.FIXED).contains(s.getType())) {
            m = m.assoc(RT.keyword(null, "name"), s.getName());
            if (s.getNamespace() != null) m = m.assoc(RT.keyword(null, "namespace"), s.getNamespace());
            if (s.getDoc() != null) m = m.assoc(RT.keyword(null, "doc"), s.getDoc());
        }
        // Custom props are added after name, namespace and doc, so a prop called "name" overrides
        // the schema name. For a record User in namespace a.b with prop x=1 this gives {:name
        // "User", :namespace "a.b", :x 1}.
        for (Map.Entry<String, Object> e : s.getObjectProps().entrySet()) m = m.assoc(RT.keyword(null, e.getKey()), e.getValue());
        return m;
    }
}

final class dove$fn__3809 extends AFunction {
    public Object invoke(Object config, Object avroSchema) {
        // Expects a record schema, because getFields throws on other types. The result is [:map
        // props [:field child]...] with fields in schema order.
        List<Object> v = new ArrayList<>(List.of(RT.keyword(null, "map"), dove__init.SCHEMA_PROPERTIES_VAR.invoke(config, avroSchema)));
        for (Schema.Field f : ((Schema) avroSchema).getFields()) v.add(Tuple.create(RT.keyword(null, f.name()), dove__init.DECODE_VAR.invoke(config, f.schema())));
        return PersistentVector.create(v);
    }
}

final class dove$fn__3815 extends AFunction {
    public Object invoke(Object config, Object avroSchema) {
        List<Object> v = new ArrayList<>(List.of(RT.keyword(null, "enum"), dove__init.SCHEMA_PROPERTIES_VAR.invoke(config, avroSchema)));
        // Enum symbols are plain Strings appended after the props. For example, symbols A and B
        // give [:enum {:name ...} "A" "B"].
        v.addAll(((Schema) avroSchema).getEnumSymbols());
        return PersistentVector.create(v);
    }
}

final class dove$fn__3817 extends AFunction {
    public Object invoke(Object config, Object avroSchema) {
        // The array element schema is decoded recursively, so an array of long gives [:vector
        // <decode of long>].
        return Tuple.create(RT.keyword(null, "vector"), dove__init.DECODE_VAR.invoke(config, ((Schema) avroSchema).getElementType()));
    }
}

final class dove$fn__3819 extends AFunction {
    public Object invoke(Object config, Object avroSchema) {
        // Avro map keys are always strings, so the key form is decoded from a fresh string schema
        // instead of anything in avroSchema.
        return Tuple.create(RT.keyword(null, "map-of"), dove__init.DECODE_VAR.invoke(config, Schema.create(Schema.Type.STRING)),
                dove__init.DECODE_VAR.invoke(config, ((Schema) avroSchema).getValueType()));
    }
}

final class dove$fn__3821 extends AFunction {
    public Object invoke(Object config, Object avroSchema) {
        List<Object> v = new ArrayList<>(List.of(RT.keyword(null, "or")));
        // The branches keep their Avro order inside [:or ...]. encode rebuilds the union in that
        // same order.
        for (Schema s : ((Schema) avroSchema).getTypes()) v.add(dove__init.DECODE_VAR.invoke(config, s));
        return PersistentVector.create(v);
    }
}

final class dove$fn__3824 extends AFunction {
    public Object invoke(Object config, Object avroSchema) {
        // A fixed schema becomes the unqualified symbol bytes? with its size in the props. Fixed
        // md5 of 16 bytes gives [bytes? {:name "md5", :size 16}].
        return Tuple.create(Symbol.intern(null, "bytes?"), RT.assoc(dove__init.SCHEMA_PROPERTIES_VAR.invoke(config, avroSchema),
                RT.keyword(null, "size"), ((Schema) avroSchema).getFixedSize()));
    }
}

// The var, not its function, so that the form prints readably and still calls.
final class dove$fn__3831 extends AFunction {
    public Object invoke(Object config, Object avroSchema) {
        return Tuple.create(RT.keyword(null, "fn"), dove__init.UTF8_VAR);
    }
}

final class dove$fn__3833 extends AFunction {
    public Object invoke(Object config, Object avroSchema) {
        // Plain bytes carry no size or name, so only the bare symbol is returned.
        return Symbol.intern(null, "bytes?");
    }
}

class dove$fn__3835 extends AFunction {
    public Object invoke(Object config, Object avroSchema) {
        return RT.keyword(null, "int");
    }
}

/**
 * Inherits invoke, so it also yields :int.
 */
final class dove$fn__3838 extends dove$fn__3835 {
}

class dove$fn__3842 extends AFunction {
    public Object invoke(Object config, Object avroSchema) {
        return RT.keyword(null, "double");
    }
}

/**
 * Inherits invoke, so it also yields :double.
 */
final class dove$fn__3844 extends dove$fn__3842 {
}

final class dove$fn__3846 extends AFunction {
    public Object invoke(Object config, Object avroSchema) {
        return RT.keyword(null, "boolean");
    }
}

final class dove$fn__3848 extends AFunction {
    public Object invoke(Object config, Object avroSchema) {
        return RT.keyword(null, "nil");
    }
}

final class dove$utf8_QMARK_ extends AFunction {
    public Object invoke(Object data) {
        // True for a Java String or an Avro Utf8, and false for everything else, null included.
        return data instanceof String || data instanceof Utf8;
    }
}

final class dove$encode extends AFunction {
    public Object invoke(Object malliSchema) {
        if (malliSchema instanceof Keyword) {
            switch (((Keyword) malliSchema).getName()) {
            case "nil": return Schema.create(Schema.Type.NULL);
            case "boolean": return Schema.create(Schema.Type.BOOLEAN);
            // :int always becomes long, the wider Avro integer type.
            case "int": return Schema.create(Schema.Type.LONG);
            case "double": return Schema.create(Schema.Type.DOUBLE);
            case "string": return Schema.create(Schema.Type.STRING);
            }
        }
        Object bytes = Symbol.intern(null, "bytes?");
        // Symbol equality compares namespace and name, so only the unqualified bytes? matches.
        if (bytes.equals(malliSchema)) return Schema.create(Schema.Type.BYTES);
        if (malliSchema instanceof IPersistentVector) {
            IPersistentVector v = (IPersistentVector) malliSchema;
            Object head = v.valAt(0);
            // valAt returns null past the end, so a one-element vector has no props. [:vector
            // :int] gives children (:int), and [:map {:name "U"} [:a :int]] gives ([:a :int]).
            boolean hasProps = v.valAt(1) instanceof IPersistentMap;
            IPersistentMap p = hasProps ? (IPersistentMap) v.valAt(1) : PersistentArrayMap.EMPTY;
            List<Object> children = ((List<Object>) v).subList(hasProps ? 2 : 1, v.count());
            // Each value is null when its key is absent. A value that is not a String throws
            // ClassCastException.
            String name = (String) p.valAt(RT.keyword(null, "name")), doc = (String) p.valAt(RT.keyword(null, "doc")),
                    namespace = (String) p.valAt(RT.keyword(null, "namespace"));
            // Matches the [:fn utf8-var] form that the decode side builds. Var equality is
            // identity, so a different function does not match.
            if (head == RT.keyword(null, "fn") && List.of(dove__init.UTF8_VAR).equals(children)) return Schema.create(Schema.Type.STRING);
            // bytes? without :size falls through to the exception at the end. Plain bytes are only
            // the bare symbol.
            if (bytes.equals(head) && p.containsKey(RT.keyword(null, "size")))
                return Schema.createFixed(name, doc, namespace, RT.intCast(p.valAt(RT.keyword(null, "size"))));
            if (head == RT.keyword(null, "map")) {
                List<Schema.Field> fields = new ArrayList<>();
                // The field name comes from the first element and the schema from the last. This
                // skips an optional middle props map, as in [:a {:optional true} :int].
                for (Object f : children) fields.add(new Schema.Field(((Named) RT.first(f)).getName(), (Schema) invoke(RT.nth(f, RT.count(f) - 1))));
                return Schema.createRecord(name, doc, namespace, false, fields);
            }
            // The children must be the symbol Strings, since they are passed as-is to Avro.
            if (head == RT.keyword(null, "enum")) return Schema.createEnum(name, doc, namespace, (List) children);
            if (head == RT.keyword(null, "vector")) return Schema.createArray((Schema) invoke(children.get(0)));
            // Index 0 is the key form, which is ignored because Avro map keys are always strings.
            if (head == RT.keyword(null, "map-of")) return Schema.createMap((Schema) invoke(children.get(1)));
            if (head == RT.keyword(null, "or")) {
                List<Schema> types = new ArrayList<>();
                for (Object x : children) types.add((Schema) invoke(x));
                // Avro rejects a union holding a nested union or two branches of the same unnamed
                // type.
                return Schema.createUnion(types);
            }
        }
        throw new IllegalArgumentException("Not a malli schema that encode knows: " + RT.printString(malliSchema));
    }
}
