;; Usage: example.clj SCHEMA.avsc RECORD.edn
(Class/forName "quareno.dove.dove__init")
(Class/forName "quareno.slava.core__init")
(require '[piotr-yuxuan.dove.dove :as dove] '[piotr-yuxuan.slava.core :as slava] '[clojure.edn :as edn])

(let [[schema-file data-file] *command-line-args*
      schema (.parse (org.apache.avro.Schema$Parser.) (slurp schema-file))
      form (dove/decode {} schema)
      record (slava/serialize {} schema (edn/read-string (slurp data-file)))]
  (prn form)
  (println (str (dove/encode form)))
  (println (str record))
  (prn (slava/deserialize {} schema record)))
