;; A map lookup that throws common.KeyNotFoundException, one thrown with a cause,
;; and getMessage given its behaviour from Clojure by binding its var.
(import 'common.KeyNotFoundException)

(defn lookup [m k]
  (if (contains? m k)
    (get m k)
    (throw (KeyNotFoundException. (str "no key " k " in " m)))))

(try (lookup {:a 1} :b)
     (catch KeyNotFoundException e
       (println "message: " (.getMessage e))
       (println "toString:" (str e))))

(try (throw (KeyNotFoundException. "lookup of :b failed" (IllegalStateException. "store closed")))
     (catch KeyNotFoundException e
       (println "cause:   " (str (.getCause e)))))

(let [v (clojure.lang.RT/var "common.KeyNotFoundException" "-getMessage")]
  (.bindRoot v (fn [this] "no such key (message from Clojure)"))
  (println "bound:   " (.getMessage (KeyNotFoundException. "no key :b")))
  (.unbindRoot v))
