/*
 * Converts values between Avro generic data and Clojure data by walking a schema alongside the
 * value. deserialize turns GenericRecord, collections, Utf8, ByteBuffer and fixed values into
 * maps, vectors, Strings and byte arrays. serialize builds the matching Avro objects from Clojure
 * data and a writer schema, narrowing numbers where Avro needs int or float. Both recurse through
 * themselves for nested schemas and pass config down unchanged.
 */
package quareno.slava;

import clojure.lang.AFunction;
import clojure.lang.IPersistentMap;
import clojure.lang.ITransientCollection;
import clojure.lang.PersistentArrayMap;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Ref;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.avro.Schema;
import org.apache.avro.UnresolvedUnionException;
import org.apache.avro.generic.GenericData;
import org.apache.avro.generic.GenericFixed;
import org.apache.avro.generic.GenericRecord;

// The function classes of namespace piotr-yuxuan.slava.core, as core__init names them.

final class core$loading__6738__auto____140 extends AFunction {
    public Object invoke() {
        // Refers the namespace named by core__init.clojureCoreSymbol into the current namespace.
        return RT.var("clojure.core", "refer").invoke(core__init.clojureCoreSymbol);
    }
}

// Marks the namespace as loaded, so that require does not look for its source.
final class core$fn__258 extends AFunction {
    public Object invoke() {
        // commute must run inside a dosync transaction. conj adds the namespace symbol to the
        // loaded-libs set.
        return ((Ref) RT.var("clojure.core", "*loaded-libs*").deref()).commute(RT.var("clojure.core", "conj"), RT.list(core__init.nsSymbol));
    }
}

// Walks the reader schema together with the Avro data, into Clojure data.
final class core$deserialize extends AFunction {
    public Object invoke(Object config, Object readerSchema, Object data) {
        Schema s = (Schema) readerSchema;
        switch (s.getType()) {
        case RECORD: {
            IPersistentMap m = PersistentArrayMap.EMPTY;
            // Field values are read by Avro field name and stored under keywords of the same name.
            for (Schema.Field f : s.getFields()) m = m.assoc(RT.keyword(null, f.name()), invoke(config, f.schema(), ((GenericRecord) data).get(f.name())));
            return m;
        }
        case ARRAY: {
            ITransientCollection v = PersistentVector.EMPTY.asTransient();
            // A transient vector is built up and made persistent once at the end. conj must be
            // reassigned on each step.
            for (Object x : (Collection<?>) data) v = v.conj(invoke(config, s.getElementType(), x));
            return v.persistent();
        }
        case MAP: {
            IPersistentMap m = PersistentArrayMap.EMPTY;
            // Keys become Strings, not keywords, because Avro map keys often arrive as Utf8. For
            // example, {Utf8 "a" 1} gives {"a" 1}.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) data).entrySet()) m = m.assoc(e.getKey().toString(), invoke(config, s.getValueType(), e.getValue()));
            return m;
        }
        // resolveUnion picks the branch index that matches data and throws
        // UnresolvedUnionException when none does. For [null, string] with null it picks index 0.
        case UNION: return invoke(config, s.getTypes().get(GenericData.get().resolveUnion(s, data)), data);
        case FIXED: return ((GenericFixed) data).bytes();
        case BYTES: {
            // duplicate leaves the caller's buffer position untouched. Only the bytes between
            // position and limit are copied.
            ByteBuffer b = ((ByteBuffer) data).duplicate();
            byte[] bytes = new byte[b.remaining()];
            b.get(bytes);
            return bytes;
        }
        case ENUM:
        case STRING: return data.toString();
        // Ints, longs, floats, doubles, booleans and null pass through unchanged.
        default: return data;
        }
    }
}

// The inverse: walks the writer schema together with Clojure data, into Avro data.
final class core$serialize extends AFunction {
    public Object invoke(Object config, Object writerSchema, Object m) {
        Schema s = (Schema) writerSchema;
        switch (s.getType()) {
        case RECORD: {
            GenericData.Record r = new GenericData.Record(s);
            // A missing key gives nil, which then goes through serialize for that field's schema.
            for (Schema.Field f : s.getFields()) r.put(f.name(), invoke(config, f.schema(), RT.get(m, RT.keyword(null, f.name()))));
            return r;
        }
        case ENUM: return new GenericData.EnumSymbol(s, m);
        case ARRAY: {
            GenericData.Array<Object> a = new GenericData.Array<>(RT.count(m), s);
            for (Object x : (Iterable<?>) m) a.add(invoke(config, s.getElementType(), x));
            return a;
        }
        case MAP: {
            Map<Object, Object> r = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) m).entrySet()) r.put(e.getKey(), invoke(config, s.getValueType(), e.getValue()));
            return r;
        }
        case UNION:
            // nil goes only under the null branch; anything else under the first branch that holds it.
            for (Schema branch : s.getTypes()) {
                if (m == null && branch.getType() != Schema.Type.NULL) continue;
                try {
                    Object x = invoke(config, branch, m);
                    // validate rejects a value that converted but does not fit the branch, and a
                    // branch that throws is skipped. For [null, long] with 5, the null branch
                    // yields 5, which fails validation, and the long branch then accepts it.
                    if (GenericData.get().validate(branch, x)) return x;
                } catch (RuntimeException e) {
                }
            }
            throw new UnresolvedUnionException(s, m);
        case FIXED: return new GenericData.Fixed(s, (byte[]) m);
        // ByteBuffer.wrap shares the array instead of copying it.
        case BYTES: return ByteBuffer.wrap((byte[]) m);
        // Clojure integers are Long. RT.intCast turns 7 into int 7 and throws when the value is
        // outside the int range.
        case INT: return m instanceof Long ? RT.intCast(m) : m;
        // RT.floatCast turns 1.5 into 1.5f and throws when the value is outside the float range.
        case FLOAT: return m instanceof Double ? RT.floatCast(m) : m;
        default: return m;
        }
    }
}
