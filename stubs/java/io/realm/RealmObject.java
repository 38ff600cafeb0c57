// Stand-in for Realm (io.realm): Realm's native storage engine can't load on the JVM, so these
// classes store the models as JSON (Gson) in a file under the app's files dir.
package io.realm;

/**
 * Plain base class of the stored models. Models are POJOs with private fields; Gson stores them.
 */
public abstract class RealmObject {
}
