(ns quareno.library-test
  (:require [clojure.test :refer [deftest is]]
            [clojure.walk :refer [postwalk]])
  (:import (java.io ByteArrayOutputStream)
           (org.apache.avro Schema Schema$Parser Schema$Type UnresolvedUnionException)
           (org.apache.avro.generic GenericData GenericDatumReader GenericDatumWriter)
           (org.apache.avro.io DecoderFactory EncoderFactory)
           (org.apache.avro.util Utf8)))

;; As a caller does: no source file of either namespace is on the class path.
(Class/forName "quareno.dove.dove__init")
(Class/forName "quareno.slava.core__init")
(require '[piotr-yuxuan.dove.dove :as dove] '[piotr-yuxuan.slava.core :as slava])

(defn parse [json] (.parse (Schema$Parser.) (.replace json \' \")))

(deftest loading
  (is (= '[([config avro-schema]) ([data]) ([malli-schema]) ([config reader-schema data]) ([config writer-schema m])]
         (map (comp :arglists meta) [#'dove/schema-properties #'dove/utf8? #'dove/encode #'slava/deserialize #'slava/serialize])))
  (is (= 'java.util.Map (-> #'slava/serialize meta :arglists first meta :tag))))

(def every-type
  (parse "{'type':'record','name':'R','fields':[{'name':'n','type':'null'},{'name':'b','type':'boolean'},
  {'name':'i','type':'int'},{'name':'l','type':'long'},{'name':'f','type':'float'},{'name':'d','type':'double'},
  {'name':'y','type':'bytes'},{'name':'s','type':'string'},{'name':'e','type':{'type':'enum','name':'E','symbols':['A','B']}},
  {'name':'x','type':{'type':'fixed','name':'F','size':2}},{'name':'a','type':{'type':'array','items':'long'}},
  {'name':'m','type':{'type':'map','values':'string'}},{'name':'u','type':['null','string']}]}"))

(deftest decode
  (let [s [:fn #'dove/utf8?]]
    (is (= [:map {:name "R"} [:n :nil] [:b :boolean] [:i :int] [:l :int] [:f :double] [:d :double] [:y 'bytes?] [:s s]
            [:e [:enum {:name "E"} "A" "B"]] [:x ['bytes? {:name "F" :size 2}]] [:a [:vector :int]] [:m [:map-of s s]] [:u [:or :nil s]]]
           (dove/decode {} every-type)))))

(deftest encode
  (let [s (parse "{'type':'record','name':'T','namespace':'n','doc':'d','fields':[{'name':'e','type':{'type':'enum','name':'E','symbols':['A']}},
  {'name':'f','type':{'type':'fixed','name':'F','size':1}},{'name':'a','type':{'type':'array','items':'string'}},
  {'name':'m','type':{'type':'map','values':'bytes'}},{'name':'u','type':['null','double','boolean']},
  {'name':'r','type':{'type':'record','name':'N','fields':[{'name':'l','type':'long'}]}}]}")]
    (is (= s (dove/encode (dove/decode {} s)))))
  (is (= (parse "{'type':'record','name':'X','fields':[{'name':'a','type':'string'},{'name':'b','type':'long'}]}")
         (dove/encode [:map {:name "X"} [:a :string] [:b {:optional true} :int]])))
  (is (thrown-with-msg? IllegalArgumentException #":tuple" (dove/encode [:tuple :int]))))

(deftest utf8-and-properties
  (is (= [true true false] (map dove/utf8? ["a" (Utf8. "a") 1])))
  (is (= {:name "E" :namespace "n" :doc "d" :x "y"}
         (dove/schema-properties {} (parse "{'type':'enum','name':'E','namespace':'n','doc':'d','symbols':['A'],'x':'y'}"))))
  (is (= {} (dove/schema-properties {} (Schema/create Schema$Type/LONG)))))

(defn- vecs [x] (postwalk #(if (bytes? %) (vec %) %) x))

(deftest round-trip
  (let [m {:n nil :b true :i 1 :l 2 :f 1.5 :d 2.5 :y (byte-array [1]) :s "s" :e "B" :x (byte-array [1 2]) :a [3] :m {"k" "v"} :u "u"}
        out (ByteArrayOutputStream.)
        encoder (.binaryEncoder (EncoderFactory/get) out nil)
        record (slava/serialize {} every-type m)]
    (is (.validate (GenericData/get) every-type record))
    (.write (GenericDatumWriter. every-type) record encoder)
    (.flush encoder)
    (is (= (vecs m) (vecs (slava/deserialize {} every-type (.read (GenericDatumReader. every-type) nil
                                                                  (.binaryDecoder (DecoderFactory/get) (.toByteArray out) nil))))))))

(deftest union
  (let [u (parse "['null','string','long',{'type':'record','name':'Q','fields':[{'name':'a','type':'long'}]}]")]
    (is (= [0 1 2 3] (map #(.resolveUnion (GenericData/get) u (slava/serialize {} u %)) [nil "x" 5 {:a 1}])))
    (is (thrown? UnresolvedUnionException (slava/serialize {} u 1.5)))))
