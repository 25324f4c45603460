/*
 * Holds the structure and piece types for both Casinollage versions, which stay null until
 * register fills them. register runs once per registry key. The STRUCTURE_TYPE key registers both
 * structure types with their codecs, and any other key registers both piece types. Structures read
 * these fields in type() and pieces read them in their constructors, so both branches must run
 * before any Casinollage is generated or loaded.
 */
package net.cynerel.world;

import net.cynerel.Cynerel;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

/** Structure type + piece type for the Casinollage. */
public final class CynerelWorldgen {
    private CynerelWorldgen() {}

    public static StructureType<CasinollageStructure> CASINOLLAGE;
    public static StructurePieceType CASINOLLAGE_PIECE;
    public static StructureType<CasinollageV2Structure> CASINOLLAGE_V2;
    public static StructurePieceType CASINOLLAGE_V2_PIECE;

    public static void register(ResourceKey<? extends Registry<?>> registry) {
        if (registry.equals(Registries.STRUCTURE_TYPE)) {
            CASINOLLAGE = Registry.register(BuiltInRegistries.STRUCTURE_TYPE,
                    Cynerel.id("casinollage"), () -> CasinollageStructure.CODEC);
            CASINOLLAGE_V2 = Registry.register(BuiltInRegistries.STRUCTURE_TYPE,
                    Cynerel.id("casinollage_v2"), () -> CasinollageV2Structure.CODEC);
        } else {
            // CasinollagePiece::new binds to the constructor taking a serialization context and a
            // tag, which rebuilds saved pieces.
            CASINOLLAGE_PIECE = Registry.register(BuiltInRegistries.STRUCTURE_PIECE,
                    Cynerel.id("casinollage"), CasinollagePiece::new);
            CASINOLLAGE_V2_PIECE = Registry.register(BuiltInRegistries.STRUCTURE_PIECE,
                    Cynerel.id("casinollage_v2"), CasinollagePieceV2::new);
        }
    }
}
