/*
 * Collects a map from integer ids to elliptic-curve parameters and a list of object identifiers,
 * then freezes both into an immutable SecurityConfig. Callers chain the put and add methods, or
 * seed the builder from an existing config with from, and finish with build. build copies the map
 * and list, so later changes to the builder do not reach configs it has already built. One builder
 * can therefore produce several configs.
 */
package de.zalvenex.eid.core.api.process;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x9.X9ECParameters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@SuppressWarnings("all")
public final class SecurityConfigBuilder {
  /**
   * Insertion-ordered, so a built config iterates curves in the order they were put; putting an
   * existing key replaces its value but keeps its original position.
   */
  private Map<Integer, X9ECParameters> pACEIdCurveMap = new LinkedHashMap<Integer, X9ECParameters>();
  /**
   * Keeps order and duplicates: adding the same identifier twice stores it twice.
   */
  private List<ASN1ObjectIdentifier> validPACEOids = new ArrayList<ASN1ObjectIdentifier>();
  
  /**
   * Merges rather than replaces: entries from instance overwrite matching keys, and its
   * identifiers are appended after any already added, so two calls to from combine two configs.
   */
  public final SecurityConfigBuilder from(SecurityConfig instance) {
    Objects.requireNonNull(instance, "instance");
    putAllPACEIdCurveMap(instance.getPACEIdCurveMap());
    addAllValidPACEOids(instance.getValidPACEOids());
    return this;
  }
  
  public final SecurityConfigBuilder putPACEIdCurveMap(int key, X9ECParameters value) {
    pACEIdCurveMap.put(Objects.requireNonNull(key, "pACEIdCurveMap key"), Objects.requireNonNull(value, "pACEIdCurveMap value"));
    return this;
  }
  
  public final SecurityConfigBuilder putPACEIdCurveMap(java.util.Map.Entry<Integer, ? extends X9ECParameters> entry) {
    Integer k = entry.getKey(); X9ECParameters v = entry.getValue();
    pACEIdCurveMap.put(Objects.requireNonNull(k, "pACEIdCurveMap key"), Objects.requireNonNull(v, "pACEIdCurveMap value"));
    return this;
  }
  
  /**
   * Replaces the whole map; a null argument throws inside putAllPACEIdCurveMap only after the
   * existing entries have been cleared.
   */
  public final SecurityConfigBuilder pACEIdCurveMap(Map<Integer, ? extends X9ECParameters> pACEIdCurveMap) {
    this.pACEIdCurveMap.clear();
    return putAllPACEIdCurveMap(pACEIdCurveMap);
  }
  
  /**
   * A null key or value throws a NullPointerException naming the map, and entries iterated before
   * it stay stored.
   */
  public final SecurityConfigBuilder putAllPACEIdCurveMap(Map<Integer, ? extends X9ECParameters> entries) {
    for (java.util.Map.Entry<Integer, ? extends X9ECParameters> e : entries.entrySet()) {
      Integer k = e.getKey(); X9ECParameters v = e.getValue();
      pACEIdCurveMap.put(Objects.requireNonNull(k, "pACEIdCurveMap key"), Objects.requireNonNull(v, "pACEIdCurveMap value"));
    }
    return this;
  }
  
  public final SecurityConfigBuilder addValidPACEOids(ASN1ObjectIdentifier element) {
    validPACEOids.add(Objects.requireNonNull(element, "validPACEOids element"));
    return this;
  }
  
  public final SecurityConfigBuilder addValidPACEOids(ASN1ObjectIdentifier... elements) {
    for (ASN1ObjectIdentifier element : elements) {
      validPACEOids.add(Objects.requireNonNull(element, "validPACEOids element"));
    }
    return this;
  }
  
  
  /**
   * Clears first, so the list ends up holding exactly the given elements in their iteration order.
   */
  public final SecurityConfigBuilder validPACEOids(Iterable<? extends ASN1ObjectIdentifier> elements) {
    this.validPACEOids.clear();
    return addAllValidPACEOids(elements);
  }
  
  public final SecurityConfigBuilder addAllValidPACEOids(Iterable<? extends ASN1ObjectIdentifier> elements) {
    for (ASN1ObjectIdentifier element : elements) {
      validPACEOids.add(Objects.requireNonNull(element, "validPACEOids element"));
    }
    return this;
  }
  
  public SecurityConfig build() {
    return new ImmutableSecurityConfig(this);
  }
  
  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<T>();
    } else {
      list = new ArrayList<T>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) Objects.requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }
  
  /**
   * Sizes 0 and 1 become an empty list or a singleton list; for larger lists, clone chooses
   * between copying and wrapping the list itself after trimming its capacity. With clone true, a
   * builder list [a, b] becomes an unmodifiable copy, so adding c to the builder afterwards leaves
   * the config at [a, b].
   */
  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<T>(list));
      } else {
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }
  
  /**
   * Empty and one-entry maps become an empty map or a singleton map. Larger ones become a
   * LinkedHashMap copy that keeps the source iteration order, where skipNulls drops entries with a
   * null key or value and, when not skipping, checkNulls rejects them.
   */
  private static <K, V> Map<K, V> createUnmodifiableMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
    case 0: return Collections.emptyMap();
    case 1: {
      java.util.Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
      K k = e.getKey(); V v = e.getValue();
      if (checkNulls) {
        Objects.requireNonNull(k, "key"); Objects.requireNonNull(v, "value");
      }
      return skipNulls && (k == null || v == null)
          ? Collections.<K, V>emptyMap()
          : Collections.singletonMap(k, v);
    }
    default: {
      Map<K, V> linkedMap = new LinkedHashMap<K, V>(map.size());
      if (skipNulls || checkNulls) {
        for (java.util.Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
          K k = e.getKey(); V v = e.getValue();
          if (skipNulls) {
            if (k == null || v == null) continue;
          } else if (checkNulls) {
            Objects.requireNonNull(k, "key"); Objects.requireNonNull(v, "value");
          }
          linkedMap.put(k, v);
        }
      } else {
        linkedMap.putAll(map);
      }
      return Collections.unmodifiableMap(linkedMap);
    }
    }
  }
  
  private static final class ImmutableSecurityConfig implements SecurityConfig {
    
    private final Map<Integer, X9ECParameters> pACEIdCurveMap;
    private final List<ASN1ObjectIdentifier> validPACEOids;
    
    private ImmutableSecurityConfig(SecurityConfigBuilder builder) {
      // Both flags are false, so entries are copied as they are; the put methods have already
      // refused nulls.
      this.pACEIdCurveMap = createUnmodifiableMap(false, false, builder.pACEIdCurveMap);
      // clone is true because the builder keeps its own list and may still change it after build.
      this.validPACEOids = createUnmodifiableList(true, builder.validPACEOids);
    }
    
    /**
     * @return The value of the {@code pACEIdCurveMap} attribute
     */
    @Override
    public Map<Integer, X9ECParameters> getPACEIdCurveMap() {
      return pACEIdCurveMap;
    }
    
    /**
     * @return The value of the {@code validPACEOids} attribute
     */
    @Override
    public List<ASN1ObjectIdentifier> getValidPACEOids() {
      return validPACEOids;
    }
    
    /**
     * This instance is equal to all instances of {@code ImmutableSecurityConfig} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
      if (this == another) return true;
      return another instanceof ImmutableSecurityConfig
          && equalTo((ImmutableSecurityConfig) another);
    }
    
    private boolean equalTo(ImmutableSecurityConfig another) {
      // Map equality ignores entry order but list equality does not, so two configs with the same
      // curves put in different orders are equal, while identifiers added in a different order
      // make them unequal.
      return pACEIdCurveMap.equals(another.pACEIdCurveMap)
          && validPACEOids.equals(another.validPACEOids);
    }
    
    /**
     * Computes a hash code from attributes: {@code pACEIdCurveMap}, {@code validPACEOids}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      // Each step computes h = 33 * h + hash: from 5381 the first step gives 177573 plus the map
      // hash, then that sum times 33 plus the list hash, wrapping on int overflow.
      int h = 5381;
      h += (h << 5) + pACEIdCurveMap.hashCode();
      h += (h << 5) + validPACEOids.hashCode();
      return h;
    }
    
    /**
     * Prints the immutable value {@code SecurityConfig} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return "SecurityConfig{"
          + "pACEIdCurveMap=" + pACEIdCurveMap
          + ", validPACEOids=" + validPACEOids
          + "}";
    }
  }
}
