-- Stand-in (H2, Oracle mode) for what the Oracle database holds beside the tables of
-- src/main/sql/schema.sql: the procedure DB_INFRAESTRUCTURA.P_MIGRACION_TELCONET_RED_II and a
-- sample DATA_GIS mail template with two recipients.
CREATE SCHEMA DB_INFRAESTRUCTURA;

-- Marks the rows still 'Pendiente' as processed and commits its own work, as an Oracle
-- procedure does (DataGisImpl does not commit after the call).
CREATE ALIAS DB_INFRAESTRUCTURA.P_MIGRACION_TELCONET_RED_II AS $$
void pMigracionTelconetRedII(java.sql.Connection conexion) throws java.sql.SQLException {
    try (java.sql.PreparedStatement ps = conexion.prepareStatement(
            "UPDATE PUBLIC.MIGRACION_TELCONET_RED_II SET ESTADO = ?, MENSAJE = ? WHERE ESTADO = ?")) {
        ps.setString(1, "Procesado");
        ps.setString(2, "Registro procesado");
        ps.setString(3, "Pendiente");
        ps.executeUpdate();
    }
    conexion.commit();
}
$$;

INSERT INTO ADMI_PLANTILLA (ID_PLANTILLA, CODIGO, PLANTILLA, ESTADO)
VALUES (1, 'DATA_GIS', '<html><body><p>Se adjunta el reporte de la data GIS ingresada.</p></body></html>', 'Activo');
INSERT INTO ADMI_ALIAS (ID_ALIAS, VALOR) VALUES (1, 'gis@correo.example');
INSERT INTO ADMI_ALIAS (ID_ALIAS, VALOR) VALUES (2, 'redes@correo.example');
INSERT INTO INFO_ALIAS_PLANTILLA (ALIAS_ID, PLANTILLA_ID, ESTADO) VALUES (1, 1, 'Activo');
INSERT INTO INFO_ALIAS_PLANTILLA (ALIAS_ID, PLANTILLA_ID, ESTADO) VALUES (2, 1, 'Activo');
COMMIT;
