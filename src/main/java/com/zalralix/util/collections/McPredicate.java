package com.zalralix.util.collections;

/**
 * Base class for predicates; subclasses supply satisfiedBy.
 */
public abstract class McPredicate<T> implements MiPredicate<T> {

}
