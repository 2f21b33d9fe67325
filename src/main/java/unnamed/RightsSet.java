package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The rights of the user in a chat: a set of RightType, stored as a mask of their bits. Names the
 * backend gives that no RightType has are not kept.
 */
public final class RightsSet {
    public static final Companion Companion = new Companion(null);
    private final int mask;

    public RightsSet(int mask) {
        this.mask = mask;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public RightsSet fromMask(int mask) {
            return new RightsSet(mask);
        }

        public RightsSet fromNames(String[] names) {
            int mask = 0;
            if (names != null) {
                for (String name : names) {
                    for (RightType type : RightType.values()) {
                        if (type.apiName.equals(name)) {
                            mask |= type.bit();
                        }
                    }
                }
            }
            return new RightsSet(mask);
        }
    }

    public int toMask() {
        return this.mask;
    }

    public boolean has(RightType type) {
        return (this.mask & type.bit()) != 0;
    }

    public boolean canWrite() {
        return has(RightType.Write);
    }

    public boolean canLeave() {
        return has(RightType.Leave);
    }

    /** Whether the user may mark messages important (Kotlin callers read it as canMarkAsImportant). */
    public boolean getCanMarkAsImportant() {
        return has(RightType.MarkAsImportant);
    }

    public boolean canMarkAsImportant() {
        return has(RightType.MarkAsImportant);
    }

    public boolean canEditMessage() {
        return has(RightType.EditMessage);
    }

    public boolean canPinMessage() {
        return has(RightType.PinMessage);
    }

    public boolean canAddUsers() {
        return has(RightType.AddUsers);
    }

    public boolean canChange() {
        return has(RightType.Change);
    }

    public boolean canWriteThreads() {
        return has(RightType.WriteThreads);
    }

    public boolean canManageMeetings() {
        return has(RightType.ManageMeetings);
    }

    /**
     * The rights a chat's settings give as a map of right names (RightType keys) to whether the
     * members have them; names no RightType has are not kept, a null map gives none.
     */
    public static RightsSet fromMap(java.util.Map<String, Boolean> rights) {
        int mask = 0;
        if (rights != null) {
            for (RightType type : RightType.values()) {
                if (Boolean.TRUE.equals(rights.get(type.key()))) {
                    mask |= type.bit();
                }
            }
        }
        return new RightsSet(mask);
    }

    /** The rights of a stored mask (user_roles.rights). */
    public static RightsSet fromRights(int mask) {
        return new RightsSet(mask);
    }

    /** These rights with the given ones added, then the removed ones taken away. */
    public RightsSet update(RightType[] add, RightType[] remove) {
        int result = this.mask;
        for (RightType type : add) {
            result |= type.bit();
        }
        for (RightType type : remove) {
            result &= ~type.bit();
        }
        return new RightsSet(result);
    }

    /**
     * Kotlin's default-arguments form of update: bit 1 of the mask leaves add empty, bit 2 remove.
     */
    public static RightsSet update(RightsSet rights, RightType[] add, RightType[] remove, int defaults, Object marker) {
        if ((defaults & 1) != 0) {
            add = new RightType[0];
        }
        if ((defaults & 2) != 0) {
            remove = new RightType[0];
        }
        return rights.update(add, remove);
    }
}
