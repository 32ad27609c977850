package io.objectbox;

/** Stand-in for ObjectBox's io.objectbox.Transaction (Arm only, see BoxStore): the in-memory store has none. */
public class Transaction {
}
