(ns priderel.merge
  (:require [clojure.edn :as edn]))

(defn -main
  "Reads each file as one EDN map and prints their merge; later files win."
  [& paths]
  (prn (apply merge {} (map (comp edn/read-string slurp) paths))))
