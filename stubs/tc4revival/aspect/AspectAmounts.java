// Stand-in for the base mod's AspectAmounts: aspect amounts in insertion order.
package tc4revival.aspect;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AspectAmounts {
    private final Map<Aspect, Integer> amounts = new LinkedHashMap<>();

    /** Sums the amount into the aspect's; an aspect left at 0 or less is dropped. */
    public AspectAmounts add(Aspect aspect, int amount) {
        int sum = amounts.getOrDefault(aspect, 0) + amount;
        if (sum > 0) amounts.put(aspect, sum);
        else amounts.remove(aspect);
        return this;
    }

    public AspectAmounts add(AspectAmounts other) {
        if (other != null) other.amounts.forEach(this::add);
        return this;
    }

    /** Keeps the larger of the two amounts. */
    public AspectAmounts merge(Aspect aspect, int amount) {
        if (amount > amounts.getOrDefault(aspect, 0)) amounts.put(aspect, amount);
        return this;
    }

    public AspectAmounts merge(AspectAmounts other) {
        if (other != null) other.amounts.forEach(this::merge);
        return this;
    }

    public Map<Aspect, Integer> view() {
        return Collections.unmodifiableMap(amounts);
    }

    public List<Aspect> aspects() {
        return List.copyOf(amounts.keySet());
    }

    public boolean isEmpty() {
        return amounts.isEmpty();
    }

    public AspectAmounts copy() {
        return new AspectAmounts().add(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AspectAmounts a && a.amounts.equals(amounts);
    }

    @Override
    public int hashCode() {
        return amounts.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        amounts.forEach((a, n) -> sb.append(sb.length() == 0 ? "" : ", ").append(a.id().m_135815_()).append(' ').append(n));
        return sb.toString();
    }
}
