/*
 * Mutable record for one row of MIGRACION_TELCONET_RED_II, with one String field for each column
 * of the SELECT in ParamCons plus an int id. It does no validation or conversion, so values pass
 * through exactly as set. Every String field stays null until its setter runs.
 */
package ec.telcos.telconet.insertadatagis.model;

public class MigracionTelconetRedII {

    /**
     * The SELECT does not read this column and the INSERT does not write it. As an int it defaults
     * to 0, not null, so an unset id cannot be told apart from an id of 0.
     */
    private int id;
    private String nodo;
    /**
     * The trailing underscore is needed because switch is a reserved word in Java. Its column sits
     * at position 1 (ParamCons.SWITCH) and is spelled SWITHC in the SQL.
     */
    private String switch_;
    private String puertoSwitch;
    private String ultimaMilla;
    private String odf;
    private String tipoOdf;
    private String puertoOdf;
    private String caja;
    /**
     * Coordinates are kept as text, so a value such as "-2.17" is stored and returned unchanged.
     * Any numeric check or parsing happens outside this class.
     */
    private String latitud;
    private String longitud;
    private String tipoCassette;
    private String buffer;
    private String hilo;
    private String puertoCassette;
    private String numeroCassette;
    private String login;
    /**
     * This is the same value the SELECT binds to its WHERE CITY = ? filter, so all rows read by
     * one run of that query share the city passed to it.
     */
    private String city;
    private String estado;
    /**
     * The SELECT reads MENSAJE and it is the last Excel header label. The INSERT has no column for
     * it, so that statement never writes this field.
     */
    private String mensaje;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getSwitch_() {
        return switch_;
    }

    public void setSwitch_(String switch_) {
        this.switch_ = switch_;
    }

    public String getPuertoSwitch() {
        return puertoSwitch;
    }

    public void setPuertoSwitch(String puertoSwitch) {
        this.puertoSwitch = puertoSwitch;
    }

    public String getUltimaMilla() {
        return ultimaMilla;
    }

    public void setUltimaMilla(String ultimaMilla) {
        this.ultimaMilla = ultimaMilla;
    }

    public String getOdf() {
        return odf;
    }

    public void setOdf(String odf) {
        this.odf = odf;
    }

    public String getTipoOdf() {
        return tipoOdf;
    }

    public void setTipoOdf(String tipoOdf) {
        this.tipoOdf = tipoOdf;
    }

    public String getPuertoOdf() {
        return puertoOdf;
    }

    public void setPuertoOdf(String puertoOdf) {
        this.puertoOdf = puertoOdf;
    }

    public String getCaja() {
        return caja;
    }

    public void setCaja(String caja) {
        this.caja = caja;
    }

    public String getLatitud() {
        return latitud;
    }

    public void setLatitud(String latitud) {
        this.latitud = latitud;
    }

    public String getLongitud() {
        return longitud;
    }

    public void setLongitud(String longitud) {
        this.longitud = longitud;
    }

    public String getTipoCassette() {
        return tipoCassette;
    }

    public void setTipoCassette(String tipoCassette) {
        this.tipoCassette = tipoCassette;
    }

    public String getBuffer() {
        return buffer;
    }

    public void setBuffer(String buffer) {
        this.buffer = buffer;
    }

    public String getHilo() {
        return hilo;
    }

    public void setHilo(String hilo) {
        this.hilo = hilo;
    }

    public String getPuertoCassette() {
        return puertoCassette;
    }

    public void setPuertoCassette(String puertoCassette) {
        this.puertoCassette = puertoCassette;
    }

    public String getNumeroCassette() {
        return numeroCassette;
    }

    public void setNumeroCassette(String numeroCassette) {
        this.numeroCassette = numeroCassette;
    }

    public String getNodo() {
        return nodo;
    }

    public void setNodo(String nodo) {
        this.nodo = nodo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
